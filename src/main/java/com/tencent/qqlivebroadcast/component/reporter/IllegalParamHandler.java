/*
 * Receives parameter errors from the OmgId SDK and forwards each exception's full stack trace, as
 * text, to ReportManager.reportOmgidError. ReporterManager.init installs it as the SDK's error
 * listener.
 */
package com.tencent.qqlivebroadcast.component.reporter;

import android.util.Log;

import com.tencent.omgid.exception.IllegalParamException;
import com.tencent.omgid.exception.OmgIdErrorListener;
import com.tencent.qqlivebroadcast.component.reporter.api.ReportManager;

class IllegalParamHandler
  implements OmgIdErrorListener
{
  final ReporterManager manager;
  
  IllegalParamHandler(ReporterManager manager)
  {
    this.manager = manager;
  }
  
  @Override
  public void onError(IllegalParamException exception)
  {
    ReportManager.reportOmgidError(Log.getStackTraceString(exception));
  }
}
