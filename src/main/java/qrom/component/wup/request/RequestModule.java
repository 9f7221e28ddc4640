/*
 * Takes asymmetric-encryption requests from a RequestDispatcher for a RequestHandler. Each
 * accepted request is stored under its id in the owner's pendingRequests map and then queued as a
 * RequestTask on the environment's executor, and cancelRequest removes entries from that same map.
 */
package qrom.component.wup.request;

import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.core.HandleResults;
import qrom.component.wup.core.IRequestModule;
import qrom.component.wup.core.RequestDispatcher;
import qrom.component.wup.core.RequestInfo;

final class RequestModule implements IRequestModule
{
  final RequestHandler owner;

  RequestModule(RequestHandler owner)
  {
    this.owner = owner;
  }

  @Override
  public final RequestDispatcher.HandleResult handleRequest(long requestId, Object request, RequestDispatcher.Callback callback)
  {
    // The cast throws ClassCastException if the dispatcher passes anything other than a
    // ModuleRequest.
    IRequestModule.ModuleRequest moduleRequest = (IRequestModule.ModuleRequest)request;
    // Only asymmetrically encrypted requests are handled by this module
    if (moduleRequest.requestInfo.requestType != RequestInfo.RequestType.ASYM_ENCRPT_REQUEST) {
      return HandleResults.NOT_HANDLED;
    }
    RequestHandler.PendingRequest pending = new RequestHandler.PendingRequest(requestId, callback, moduleRequest);
    // The entry is stored before the task is queued, so it exists before the task can start.
    this.owner.pendingRequests.put(requestId, pending);
    RequestEnvironment environment = this.owner.environment;
    String name = RequestHandler.getRequestName(moduleRequest.requestInfo);
    RunEnvType runEnvType = moduleRequest.requestInfo.runEnvType;
    environment.getExecutor().execute(new RequestTask(requestId, name, runEnvType, environment.config, this.owner.workRunner, this.owner));
    return HandleResults.HANDLED;
  }

  @Override
  public final void cancelRequest(long requestId)
  {
    // Only the pending entry is dropped; a task already handed to the executor is not touched
    // here.
    this.owner.pendingRequests.remove(Long.valueOf(requestId));
  }

  @Override
  public final String getModuleName()
  {
    return RequestHandler.class.getName() + "_" + "ReqModule";
  }
}
