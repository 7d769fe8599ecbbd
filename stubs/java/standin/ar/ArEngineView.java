// Stand-in for the AR camera and rendering engine the viewer's AR live draws on (the engine is not
// rebuilt here): a plain view filled with the chosen AR colour of the product; capture() draws the
// view into a PNG file in the app's cache and hands the file's path to the snapshot listener.
package standin.ar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.Consumer;

public class ArEngineView extends View {
    private int color = Color.GRAY;
    private String colorJson = "";
    private Consumer<String> snapshotListener;

    public ArEngineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(color);
    }

    /** The product's AR colours as JSON, which the engine would load its materials from. */
    public void setColorJson(String json) { colorJson = json; }

    public String getColorJson() { return colorJson; }

    /** The colour the product is drawn in. */
    public void setColor(int color) {
        this.color = color;
        setBackgroundColor(color);
        setTag(String.format("#%06X", color & 0xFFFFFF));   // the colour drawn, for a reader of the screen
    }

    public int getColor() { return color; }

    public void setSnapshotListener(Consumer<String> listener) { snapshotListener = listener; }

    /** Draws the view into a PNG in the cache; its path goes to the listener (null when it can't be written). */
    public String capture() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        File file = new File(getContext().getCacheDir(), "ar-snapshot-" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        if (snapshotListener != null) snapshotListener.accept(file.getPath());
        return file.getPath();
    }
}
