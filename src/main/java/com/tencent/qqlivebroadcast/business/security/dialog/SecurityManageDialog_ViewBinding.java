/*
 * Connects the six feature-card views of SecurityManageDialog by id when ButterKnife.bind is
 * called, and clears them again on unbind.
 */
package com.tencent.qqlivebroadcast.business.security.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qqlivebroadcast.R;

public class SecurityManageDialog_ViewBinding implements Unbinder {
  private SecurityManageDialog target;

  @UiThread
  public SecurityManageDialog_ViewBinding(SecurityManageDialog target, View source) {
    this.target = target;

    // findRequiredView throws when the layout lacks the id, and the field name appears in the
    // message.
    target.llLeft = Utils.findRequiredView(source, R.id.ll_left_content, "field 'llLeft'");
    target.llRight = Utils.findRequiredView(source, R.id.ll_right_content, "field 'llRight'");
    // findRequiredViewAsType also checks that the found view is a TextView before assigning it.
    target.tvLeftContent = Utils.findRequiredViewAsType(source, R.id.tv_left_content, "field 'tvLeftContent'", TextView.class);
    target.tvRightContent = Utils.findRequiredViewAsType(source, R.id.tv_right_content, "field 'tvRightContent'", TextView.class);
    target.tvLeftNum = Utils.findRequiredViewAsType(source, R.id.tv_left_content_number, "field 'tvLeftNum'", TextView.class);
    target.tvRightNum = Utils.findRequiredViewAsType(source, R.id.tv_right_content_number, "field 'tvRightNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecurityManageDialog target = this.target;
    // unbind works once; a second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLeft = null;
    target.llRight = null;
    target.tvLeftContent = null;
    target.tvRightContent = null;
    target.tvLeftNum = null;
    target.tvRightNum = null;
  }
}
