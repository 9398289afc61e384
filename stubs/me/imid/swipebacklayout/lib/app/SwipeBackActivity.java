// Stand-in for the SwipeBackLayout library (me.imid.swipebacklayout.lib), which is not served by
// any registry: the activity base that owns a SwipeBackLayout.
package me.imid.swipebacklayout.lib.app;

import androidx.appcompat.app.AppCompatActivity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SwipeBackActivity extends AppCompatActivity {
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackLayout getSwipeBackLayout() {
        if (swipeBackLayout == null) {
            // This layout is never attached to the window, unlike the library's, which wraps the
            // screen's content.
            swipeBackLayout = new SwipeBackLayout(this);
        }
        return swipeBackLayout;
    }
}
