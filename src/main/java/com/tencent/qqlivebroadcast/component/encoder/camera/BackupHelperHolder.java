/*
 * Holds the single BackupHelper, created when this class is first initialized.
 */
package com.tencent.qqlivebroadcast.component.encoder.camera;

/**
 * 通过类加载提供LazyLoad，提供备份精灵单例访问
 *
 */
class BackupHelperHolder {

    static final BackupHelper instance = new BackupHelper();
}
