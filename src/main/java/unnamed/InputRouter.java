/*
 * Routes frames from one of several registered input types into a processing pipeline. The
 * constructor registers a handler for each input type in a sparse array, and types 1 and 4 share
 * one camera-backed entry. selectInput closes every entry's gate and builds a new connection for
 * the chosen type. It wires that connection to the handler and to a fresh gate, opens the gate,
 * hands it to the monitor, and makes the handler active. The monitor must be set before
 * selectInput is called.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;

import java.util.concurrent.Executor;

public final class InputRouter {

    // Members initialized in constructor
    public final Context context;
    public final ProcessorOutputConfig settings;
    public final EglFactory provider;
    public final ErrorReporter3 pipeline;
    public final Executor executor;
    public final ProcessorListener listener;
    public final SparseArray entries;
    /**
     * Passed to the camera renderer and to connection creation for types 1 and 4.
     */
    public final boolean enabled;

    // Mutable state
    public InputHandler activeSink;
    /**
     * Receives surface info for the active gate; while it is null, selectInput throws a
     * NullPointerException at its first line.
     */
    public FrameSink monitor;

    public InputRouter(Context context, ProcessorOutputConfig settings,
                       EglFactory provider, ErrorReporter3 pipeline, Executor executor, ProcessorListener listener,
                       boolean isInput, boolean enabled, boolean isVideo) throws ErrorInfo {

        this.context = context;
        this.settings = settings;
        this.provider = provider;
        this.pipeline = pipeline;
        this.executor = executor;
        this.listener = listener;

        this.entries = new SparseArray();
        this.enabled = enabled;


        InputEntry cameraEntry = new InputEntry(
                new CameraRenderer2(provider, pipeline, isInput, enabled));


        // input types 1 and 4 share one entry
        entries.put(1, cameraEntry);
        entries.put(4, cameraEntry);


        entries.put(2,
                new InputEntry(
                        new VideoInputHandler(provider, pipeline, isVideo)));


        entries.put(3,
                new InputEntry(
                        new BitmapInputHandler(provider, pipeline)));
    }


    /**
     * Shuts down each entry at most once, using its released flag. Types 1 and 4 map to the same
     * entry, so that entry is visited twice but shut down only on the first visit.
     */
    public final void closeAll() throws ErrorInfo {
        for (int i = 0; i < entries.size(); i++) {
            int key = entries.keyAt(i);
            InputEntry entry = (InputEntry) entries.get(key);
            if (!entry.released) {
                entry.released = true;
                // The handler is shut down before its connection is released.
                entry.handler.shutdown();
                ConnectionListener2 connection = entry.connection;
                if (connection != null) {
                    connection.release();
                }
            }
        }
    }

    public final void selectInput(int inputType, InputFrameConfig config) throws ErrorInfo {

        monitor.getClass();
        String id = ThreadUtil.LABEL;

        // An unregistered type fails here, before any gate is closed or any connection is created.
        Assertions.checkArgument("Input type not registered: %s", inputType,
                entries.indexOfKey(inputType) >= 0);


        // Every gate is closed first, so only the selected entry's gate is open at the end.
        for (int i = 0, n = entries.size(); i < n; i++) {
            int key = entries.keyAt(i);
            InputEntry entry = (InputEntry) entries.get(key);
            if (entry.gate != null) {
                entry.gate.open = false;
            }
        }

        InputEntry entry = (InputEntry) entries.get(inputType);


        ProcessorOutputConfig outputConfig = config.format.outputConfig;
        outputConfig.getClass();
        ConnectionListener2 connection =
                createConnection(inputType, outputConfig);
        connection.callbackExecutor = executor;
        connection.listener = listener;

        InputHandler oldSink = entry.handler;
        ConnectionListener2 prevConnection = entry.connection;
        // The entry's previous connection is released before it is replaced, so each entry holds
        // at most one live connection.
        if (prevConnection != null) {
            prevConnection.release();
        }
        entry.connection = connection;
        oldSink.setConnection(connection);

        connection.attach(oldSink);
        ConnectionListener2 currentConnection = entry.connection;
        currentConnection.getClass();

        FrameSink sink = monitor;
        ErrorReporter3 reporter2 = pipeline;
        EglFactory egl = provider;

        InputGate surfaceControl =
                new InputGate(egl, currentConnection, sink, reporter2);


        // The same gate is stored on both the entry and its connection.
        entry.gate = surfaceControl;

        BaseEffect effect2 = entry.connection;
        effect2.getClass();
        effect2.gate = surfaceControl;

        InputGate newControl = entry.gate;
        if (newControl != null) {
            newControl.open = true;
        }

        FrameSink targetSink = monitor;

        newControl.getClass();


        targetSink.setSurfaceInfo(newControl);

        InputHandler router = entry.handler;
        activeSink = router;
        // Type 4 shares the camera handler with type 1 and is told apart only by this flag.
        boolean flag = (inputType == 4);

        router.configure(config, flag);
    }

    /**
     * Maps types 1 and 4 to the camera connection and types 2 and 3 to a type-specific one; any
     * other value throws ErrorInfo.
     */
    private ConnectionListener2 createConnection(int inputType, ProcessorOutputConfig config) throws ErrorInfo {

        switch (inputType) {
            case 1:
            case 4:
                return ConnectionListener2.create(context, config, settings, enabled);

            case 2:
            case 3:
                return ConnectionListener2.createForType(context, config, settings, inputType);

            default:
                String errorMsg = ErrorMessages.concat(inputType, "Unsupported input type ");
                throw new ErrorInfo(errorMsg);
        }
    }
}
