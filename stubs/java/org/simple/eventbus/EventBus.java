// Stand-in for AndroidEventBus's EventBus: delivers a posted event, on the main thread, to every registered object's
// @Subscriber methods whose tag equals the post's tag and whose parameter type accepts the event.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    static final String DEFAULT_TAG = "default_tag";

    private static final EventBus DEFAULT = new EventBus();

    private final List<Object> subscribers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /** Delivery runs later on the main looper, to the objects still registered then. */
    public void post(final Object event, final String tag) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Object subscriber : subscribers) {
                    if (subscribers.contains(subscriber)) {
                        deliver(subscriber, event, tag);
                    }
                }
            }
        });
    }

    private static void deliver(Object subscriber, Object event, String tag) {
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                if (annotation == null || !annotation.tag().equals(tag) || method.getParameterTypes().length != 1
                        || event == null || !boxed(method.getParameterTypes()[0]).isInstance(event)) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(subscriber, event);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /** The app's subscribers take boolean or object parameters; a boolean one accepts a posted Boolean. */
    private static Class<?> boxed(Class<?> type) {
        return type == boolean.class ? Boolean.class : type;
    }
}
