package res;

import com.garnotra.ec.R;

/** ViewerResources: names for the app's resources, each field the generated R field it names. */
public final class ViewerResources {
    private ViewerResources() {}

    public static final class Anim {
        private Anim() {}

        public static final int DEFAULT_ENTER = R.anim.default_enter;
        public static final int DEFAULT_EXIT = R.anim.default_exit;
        public static final int DEFAULT_POP_ENTER = R.anim.default_pop_enter;
        public static final int DEFAULT_POP_EXIT = R.anim.default_pop_exit;
    }
}
