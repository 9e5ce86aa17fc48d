/*
 * A repeating health check on the service's silence MediaPlayer that only does work while the
 * player state is RUNNING. A playing player has its position logged. A null player, one that is
 * not playing, or any Throwable leads to a logged failure and restartSilencePlayer, and this run
 * then ends without rescheduling. After a successful check, the task reposts itself on
 * silenceHandler every 20 seconds, provided the state is still RUNNING and a handler exists.
 */
package unnamed;

import android.media.MediaPlayer;

import com.selvitro.BVRUltimate.MainService;

public final class SilenceChecker implements Runnable
{
    public final MainService service;

    public SilenceChecker(MainService service)
    {
        this.service = service;
    }

    @Override
    public void run()
    {
        MainService service = this.service;
        if (service.playerState.get() != PlayerState.RUNNING)
        {
            service.log("SILENCE::CHECK aborted – state=" + service.playerState.get());
            return;
        }

        try
        {
            MediaPlayer mp = service.silencePlayer;
            if (mp != null)
            {
                boolean playing = false;
                // isPlaying throws IllegalStateException when the player is in an invalid state;
                // that case is counted as not playing and leads to a restart.
                try
                {
                    playing = mp.isPlaying();
                }
                catch (IllegalStateException ignored)
                {
                }
                if (playing)
                {
                    int pos;
                    try
                    {
                        pos = mp.getCurrentPosition();
                    }
                    catch (Exception ignored)
                    {
                        // -1 marks a position that could not be read; the check still counts as
                        // OK.
                        pos = -1;
                    }
                    service.log("SILENCE::CHECK OK pos=" + pos);
                }
                else
                {
                    service.log("SILENCE::CHECK FAILED – not playing");
                    // Returns without reposting, so the loop carries on only if
                    // restartSilencePlayer schedules it again.
                    service.restartSilencePlayer();
                    return;
                }
            }
            else
            {
                service.log("SILENCE::CHECK FAILED – MediaPlayer null");
                service.restartSilencePlayer();
                return;
            }
        }
        catch (Throwable t)
        {
            service.logError("SILENCE::CHECK ERROR: " + t);
            service.restartSilencePlayer();
            return;
        }

        // The state is checked a second time because it may have left RUNNING while the check ran.
        if (service.playerState.get() == PlayerState.RUNNING && service.silenceHandler != null)
        {
            service.silenceHandler.postDelayed(this, 20000L);
        }
    }
}
