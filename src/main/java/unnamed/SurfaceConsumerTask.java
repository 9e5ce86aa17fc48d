package unnamed;

import android.view.Surface;

public final class SurfaceConsumerTask implements Runnable
{

    public final ei3 consumer;
    public final Surface surface;

    public SurfaceConsumerTask(ei3 consumer2, Surface surface)
    {
        consumer = consumer2;
        this.surface = surface;
    }

    @Override
    public final void run()
    {
        consumer.accept(new w90(2, surface));
    }
}
