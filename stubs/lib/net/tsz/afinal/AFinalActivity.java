// Replacement for the outside library afinal (net.tsz.afinal), written from the app's calls:
// the base of aym.activity.AAAAcitivty. After each setContentView it sets every field marked
// @ViewInject (in the activity's class and its superclasses) to findViewById(id), and wires the
// handler methods the annotation names. A named method the class does not have leaves that
// listener unset.
package net.tsz.afinal;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.tsz.afinal.annotation.view.ViewInject;

public class AFinalActivity extends FragmentActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectViews();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectViews();
    }

    private void injectViews() {
        // Walks the activity's class and each superclass below AFinalActivity, so @ViewInject
        // fields declared in a base activity are filled too; afinal's own FinalActivity reads only
        // the fields declared in the activity's own class.
        for (Class<?> c = getClass(); c != AFinalActivity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) continue;
                View view = findViewById(inject.id());
                field.setAccessible(true);
                try {
                    field.set(this, view);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                if (view == null) continue;
                final Method click = findMethod(inject.click(), View.class);
                if (click != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            invoke(click, v);
                        }
                    });
                }
                final Method itemClick = findMethod(inject.itemClick(), AdapterView.class, View.class, int.class, long.class);
                if (itemClick != null) {
                    AdapterView.OnItemClickListener l = new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                            invoke(itemClick, parent, v, position, id);
                        }
                    };
                    if (view instanceof AdapterView) {
                        ((AdapterView<?>) view).setOnItemClickListener(l);
                    } else if (view instanceof PullToRefreshAdapterViewBase) {
                        ((PullToRefreshAdapterViewBase<?>) view).setOnItemClickListener(l);
                    }
                }
                final Method itemLongClick = findMethod(inject.itemLongClick(), AdapterView.class, View.class, int.class, long.class);
                if (itemLongClick != null && view instanceof AdapterView) {
                    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                            return Boolean.TRUE.equals(invoke(itemLongClick, parent, v, position, id));
                        }
                    });
                }
            }
        }
    }

    /** The method of this activity's class (or a superclass) with that name and those parameters, or null. */
    private Method findMethod(String name, Class<?>... parameterTypes) {
        if (name.length() == 0) return null;
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, parameterTypes);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        return null;
    }

    private Object invoke(Method method, Object... args) {
        try {
            return method.invoke(this, args);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        }
    }
}
