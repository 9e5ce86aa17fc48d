/*
 * Runnable that attaches the callback to a download task's info, builds the task's log event from
 * the model name and key, then submits the task through the manager's client settings.
 */
package unnamed;

public final class ResponseUpdateTask implements Runnable {
  public final MlKitModelManager target;
  public final DownloadTask state;
  public final DownloadCallback callback;
  public final String key;

  public ResponseUpdateTask(
      MlKitModelManager target, DownloadTask state, DownloadCallback callback, String key) {
    this.target = target;
    this.state = state;
    this.callback = callback;
    this.key = key;
  }

  @Override
  public void run() {
    MlKitModelManager target = this.target;

    DownloadTask state = this.state;
    DownloadInfo info = state.info;
    info.callback = callback;

    ModelInfo model = info.model;
    String str;

    // A null model, a null name or an empty name is logged as "NA".
    if (model == null || (str = model.name) == null || str.isEmpty()) {
      str = "NA";
    }

    DownloadTask downloadState = this.state;
    downloadState.logEvent = target.buildLogEvent(str, key);

    target.clientSettings.submit(downloadState);
  }

}
