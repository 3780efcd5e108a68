/*
 * Runs a periodic tick for bound clients. A client binds, calls startLoop on the returned
 * LooperBinder, and can set a LoopListener through getService. Every 30 seconds a message handled
 * on a background HandlerThread posts onTick to the main thread and schedules the next message.
 * The chain repeats until onUnbind quits the thread.
 */
package com.dorronor.shbstaff.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.Nullable;

public class MyMsgLooperService extends Service {


    private static final String TAG = "jyw";
    /**
     * 30000 ms. Both the first tick and every later one wait this long, so onTick first fires 30
     * seconds after startLoop.
     */
    private final int loopIntervalMs = 30 * 1000;//30秒一次
    private HandlerThread loopThread;
    private Handler loopHandler;
    private Handler mainHandler;

    public MyMsgLooperService() {
    }


    /**
     * Checked on every tick; while it is null, no onTick is posted, but the loop keeps
     * rescheduling itself.
     */
    private  LoopListener listener;

    public interface LoopListener{
        void  onTick();
    }

    public void setListener(LoopListener listener) {
        this.listener = listener;
    }

    public class LooperBinder extends Binder {


        public MyMsgLooperService  getService(){
            return MyMsgLooperService.this;
        }

        /**
         * Call once per binding. Each call replaces loopThread and loopHandler, and onUnbind quits
         * only the thread held in the field.
         */
        public void startLoop(){
            Log.d(TAG, "startLoopMsg: 开始循环获取消息..."+Thread.currentThread().getName());

            loopThread = new HandlerThread("handlerThread");
            mainHandler = new Handler(Looper.getMainLooper());
            loopThread.start();
            // The handler is tied to the background looper, so handleMessage runs off the main
            // thread.
            loopHandler = new Handler(loopThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    Log.d(TAG, "handleMessage: 处理消息...");
                    if(listener!=null){
                        //switch到主线程进行后续的事件
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                 listener.onTick();
                            }
                        });
                    }
                    // Rescheduling from inside handleMessage keeps the chain going. The delay
                    // counts from the end of handling, so ticks drift later by the handling time.
                    loopHandler.sendEmptyMessageDelayed(1,loopIntervalMs);
                }
            };

            loopHandler.sendEmptyMessageDelayed(1,loopIntervalMs);

        }


    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind: 消息服务绑定方法执行...");
        return new LooperBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: 消息服务创建...");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: 销毁当前的msg service");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand: ");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "onUnbind: 解绑服务的被调用了");
        // Quitting drops the pending message, which ends the tick chain. loopThread is set only by
        // startLoop, so a client that never called it leaves nothing to quit.
        if (loopThread != null) {
            loopThread.quit();
        }
        return super.onUnbind(intent);
    }
}
