package com.tencent.qqlivebroadcast.component.manager;

/**
 * Empty placeholder class.
 */
public class ManagerPlaceholder {
}
