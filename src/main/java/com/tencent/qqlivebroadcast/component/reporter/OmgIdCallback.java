/*
 * Receives the OmgId result from the SDK, logs the error code and id, and stores the id where
 * ReporterManager.getOmgId returns it.
 */
package com.tencent.qqlivebroadcast.component.reporter;

import com.tencent.omgid.OmgIdDispatchCallback;
import com.tencent.qqlivebroadcast.log.Logger;

final class OmgIdCallback
  implements OmgIdDispatchCallback
{
  @Override
  public void onDispatch(int errCode, String omgId, String extra)
  {
    Logger.logInfo("errCode:" + errCode, "OmgId:" + omgId);
    // The id is stored whatever errCode is, so a failed dispatch overwrites any earlier value.
    ReporterManager.omgId = omgId;
  }
}
