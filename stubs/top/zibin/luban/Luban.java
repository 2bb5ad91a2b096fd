// Stand-in for Luban (top.zibin:Luban image compressor, not served by any registry); not the vendor's
// code. get() re-encodes each image file as JPEG (quality 60) into the context's cache dir and returns the
// new files in the order given; a path that is no file or no decodable image is returned as it is.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class Luban {
    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private final List<File> files = new ArrayList<>();

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            files.add(file);
            return this;
        }

        public Builder load(List<String> paths) {
            for (String path : paths) {
                files.add(new File(path));
            }
            return this;
        }

        public List<File> get() throws IOException {
            List<File> result = new ArrayList<>();
            for (File file : files) {
                Bitmap bitmap = file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
                if (bitmap == null) {
                    result.add(file);
                    continue;
                }
                File out = File.createTempFile("luban", ".jpg", context.getCacheDir());
                try (OutputStream stream = new FileOutputStream(out)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                }
                bitmap.recycle();
                result.add(out);
            }
            return result;
        }
    }
}
