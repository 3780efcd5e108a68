/*
 * Shows one image in a full-screen dialog. newInstance stores two strings in the arguments bundle,
 * onCreate reads them back into fields, and onCreateView loads param1 into the image view. Both
 * the image and the back button dismiss the dialog. A view cache maps ids to views looked up from
 * the root view and is emptied in onDestroyView. A settable string callback is held in
 * onAddQuickTextListener.
 */
package app.ui.photo;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dorronor.shbstaff.utils.AppUtils;
import com.shahuniao.waimaistaff.R;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PhotoDialogFragment extends DialogFragment {
    @NotNull
    public static final PhotoDialogFragmentFactory Companion = new PhotoDialogFragmentFactory(null);
    /**
     * Image source passed to AppUtils.loadImage; it stays null when the fragment has no arguments.
     */
    private java.lang.String param1;
    private java.lang.String param2;
    public Function1<? super java.lang.String, Unit> onAddQuickTextListener = DebugLogAction.instance;
    private java.util.HashMap findViewCache;

    @java.lang.Override
    public void onCreate(@Nullable
    android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
        Bundle arguments = getArguments();
        if (arguments != null) {
            param1 = arguments.getString("param1");
            param2 = arguments.getString("param2");
        }
    }

    @java.lang.Override
    @Nullable
    public android.view.View onCreateView(@NotNull
    android.view.LayoutInflater inflater, @Nullable
    android.view.ViewGroup container, @Nullable
    android.os.Bundle savedInstanceState) {
        // Depends on the dialog already existing, which holds when the fragment is shown as a
        // dialog, because the dialog is created before the view.
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // With the decor padding zeroed above, the window covers the whole screen.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.windowAnimations = R.style.BottomSheetDialog;
        window.setAttributes(attributes);
        View view = inflater.inflate(R.layout.look_photo_dialogview, container, false);
        ImageView backView = (ImageView) view.findViewById(R.id.back_iv);
        TextView titleView = (TextView) view.findViewById(R.id.title_tv);
        ImageView photoView = (ImageView) view.findViewById(R.id.iv_photo);
        AppUtils.loadImage(getContext(), param1, photoView);
        // Tapping the photo closes the dialog, just as the back button below does.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                PhotoDialogFragment.this.dismiss();
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                PhotoDialogFragment.this.dismiss();
            }
        });
        return view;
    }

    /**
     * Returns whatever setOnAddQuickTextListener stored, cast to a Function1 on String.
     */
    @NotNull
    public final Function1<java.lang.String, Unit> getOnAddQuickTextListener() {
        return (Function1<java.lang.String, Unit>) onAddQuickTextListener;
    }

    public final void setOnAddQuickTextListener(@NotNull
    Function1<? super java.lang.String, Unit> listener) {
        this.onAddQuickTextListener = listener;
    }

    @JvmStatic
    @NotNull
    public static final PhotoDialogFragment newInstance(@Nullable
    java.lang.String param1, @Nullable
    java.lang.String param2) {
        return Companion.newInstance(param1, param2);
    }

    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * The first lookup of an id searches the root view and stores the result, and later lookups of
     * the same id return the stored view. Before the view exists getView() is null, and the method
     * returns null without caching anything.
     */
    public android.view.View _$_findCachedViewById(int id) {
        if (findViewCache == null) {
            findViewCache = new HashMap();
        }
        View view = (View) findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            findViewCache.put(id, view);
        }
        return view;
    }

    @java.lang.Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here keeps views of the destroyed hierarchy from being returned once
        // a new view is created.
        _$_clearFindViewByIdCache();
    }

    public PhotoDialogFragment() {
        super();
    }

    public static final class PhotoDialogFragmentFactory {

        /**
         * Factory.
         * Returns a new dialog fragment instance.
         */
        @JvmStatic
        @NotNull
        public final PhotoDialogFragment newInstance(@Nullable
        java.lang.String param1, @Nullable
        java.lang.String param2) {
            // The bundle keys "param1" and "param2" must match the ones onCreate reads; renaming
            // one side leaves the fields null.
            PhotoDialogFragment fragment = new PhotoDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("param1", param1);
            bundle.putString("param2", param2);
            fragment.setArguments(bundle);
            return fragment;
        }

        private PhotoDialogFragmentFactory() {
            super();
        }

        public PhotoDialogFragmentFactory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Bit 1 of mask replaces param1 with null and bit 2 replaces param2. For example, mask = 3 gives
         * newInstance(null, null), and mask = 0 passes both values through.
         */
        public static PhotoDialogFragment newInstance$default(PhotoDialogFragmentFactory _this, java.lang.String param1, java.lang.String param2, int mask, java.lang.Object obj) {
            return _this.newInstance((mask & 1) != 0 ? null : param1, (mask & 2) != 0 ? null : param2);
        }
    }

    /**
     * A one-argument function that casts its argument to String, writes it to the debug log under
     * the tag "dev" and returns Unit.
     */
    static final class DebugLogAction extends Lambda implements Function1 {
        public static final DebugLogAction instance = new DebugLogAction();

        DebugLogAction() {
            super(1);
        }

        @java.lang.Override
        public java.lang.Object invoke(java.lang.Object p) {
            logDebug((java.lang.String) p);
            return Unit.INSTANCE;
        }

        public final void logDebug(@NotNull
        java.lang.String msg) {
            Log.d("dev", msg);
        }
    }
}
