/*
 * Clears gcEnabled on the given PagerFragmentAdapter, then has it remove stale fragments.
 */
package unnamed;

public final class PlayerResumer implements Runnable{
    public final PagerFragmentAdapter player;
    public PlayerResumer(PagerFragmentAdapter player){
        this.player = player;
    }
    @Override
    public final void run(){
        PagerFragmentAdapter player = this.player;
        player.gcEnabled = false;
        player.removeStaleFragments();
    }
}
