/*
 * Plain holder for one push notification, filled from a parsed message by PushNotifier and handed
 * to its notify thread; isEmpty starts out false.
 */
package com.tencent.qqlivebroadcast.push.services;

import java.util.List;

class NotificationItem
{
  String content;
  String title;
  int msgType;
  String url;
  int uiType;
  int tipType;
  String imgUrl;
  boolean showBigPic;
  boolean isEmpty;
  final PushNotifier notifier;
  int richType;
  List<String> richMultiPics;
  String richBigPic;
  String richLabelText;
  int[] richButtonTypes;
  String[] richButtonLabels;

  NotificationItem(PushNotifier notifier)
  {
    this.notifier = notifier;
    this.isEmpty = false;
  }
}
