package com.tencent.qqlivebroadcast.component.reporter;

import com.tencent.omgid.b_2;
import com.tencent.qqlivebroadcast.log.Logger;

final class OmgIdCallback
  implements b_2
{
  @Override
  public void a(int errCode, String omgId, String extra)
  {
    Logger.logInfo("errCode:" + errCode, "OmgId:" + omgId);
    // The id is stored whatever errCode holds, so a failing callback replaces any earlier id.
    ReporterManager.omgId = omgId;
  }
}
