// Stand-in for JPush's NotificationMessage: the notification handed to JPushMessageReceiver (the app reads none of its fields).
package cn.jpush.android.api;

public class NotificationMessage {
}
