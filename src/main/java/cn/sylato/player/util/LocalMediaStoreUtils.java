/*
 * Lists the image and video files directly inside one external-storage directory by querying
 * MediaStore, newest modification first. The directory is normalized first. On Android 10 and
 * later it is matched by RELATIVE_PATH; on older releases it is matched by a DATA path prefix, and
 * rows from subfolders are then dropped by comparing parent directories. The result pairs the raw
 * row count with the kept files, so the count can exceed the list size.
 */
package cn.sylato.player.util;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocalMediaStoreUtils {
    private LocalMediaStoreUtils() {
    }

    public static QueryResult queryImagesAndVideos(Context context, String relativeDirectory) {
        relativeDirectory = normalizeRelativeDirectory(relativeDirectory);
        // Example: "/DCIM/Cam" normalizes to "DCIM/Cam/", making this the storage root plus
        // "/DCIM/Cam/". The trailing slash lets it match getParentDirectory's output.
        String rootDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + relativeDirectory;
        String[] projection;
        String selection;
        String[] selectionArgs;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            projection = new String[] { MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME };
            // With no % in the argument, LIKE compares the whole RELATIVE_PATH rather than a
            // prefix, which keeps the longer subfolder paths out.
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + " IN (?, ?) AND " + MediaStore.Files.FileColumns.RELATIVE_PATH + " LIKE ?";
            //只查询图片和视频
            selectionArgs = new String[] {
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO),
                    relativeDirectory
            };
        } else {
            projection = new String[] { MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME };
            // The trailing % turns this into a prefix match that also catches files in subfolders;
            // the loop below removes those.
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + " IN (?, ?) AND " + MediaStore.MediaColumns.DATA + " LIKE ?";
            selectionArgs = new String[] {
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO),
                    rootDirPath + "%"
            };
        }

        List<MediaFile> files = new ArrayList<MediaFile>();
        String sortOrder = MediaStore.MediaColumns.DATE_MODIFIED + " DESC";
        try (Cursor cursor = context.getContentResolver()
                .query(
                        MediaStore.Files.getContentUri("external"),
                        projection,
                        selection,
                        selectionArgs,
                        sortOrder)) {
            // A null cursor yields an empty result with count 0 instead of an exception.
            if(cursor == null) {
                return new QueryResult(0, files);
            }

            // Counts every returned row, including rows the loop below skips.
            int queriedCount = cursor.getCount();
            //使用DATA列获取文件完整路径
            int pathColIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            int fileNameColIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME);
            while (cursor.moveToNext()) {
                String fullPath = cursor.getString(pathColIndex);
                String fileName = cursor.getString(fileNameColIndex);

                // Rows lacking a path or display name are skipped but still counted in
                // queriedCount.
                if(fullPath == null || fullPath.length() == 0) {
                    continue;
                }

                if(fileName == null || fileName.length() == 0) {
                    continue;
                }

                //低版本按路径前缀查询会包含子目录，这里只保留目标目录下的文件
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    String foundParentDirPath = getParentDirectory(fullPath);
                    // Example: with root "<root>/DCIM/Cam/", the file "<root>/DCIM/Cam/a.jpg" is
                    // kept and "<root>/DCIM/Cam/sub/b.jpg" is dropped; letter case is ignored.
                    if(!rootDirPath.equalsIgnoreCase(foundParentDirPath)) {
                        continue;
                    }
                }

                MediaFile mediaFile = new MediaFile(fullPath, fileName);
                files.add(mediaFile);
            }

            return new QueryResult(queriedCount, files);
        }
    }

    /**
     * Keeps the trailing slash so the result compares directly with rootDirPath; a path with no
     * slash gives an empty string.
     */
    private static String getParentDirectory(String fullPath) {
        int index = fullPath.lastIndexOf('/');
        if(index >= 0) {
            return fullPath.substring(0, index + 1);
        } else {
            return "";
        }
    }

    /**
     * Turns backslashes into slashes, strips leading slashes and makes sure there is one trailing
     * slash; for example, "/Movies" becomes "Movies/".
     */
    private static String normalizeRelativeDirectory(String relativeDirectory) {
        relativeDirectory = relativeDirectory == null ? "" : relativeDirectory.replace('\\', '/');

        while (relativeDirectory.startsWith("/")) {
            relativeDirectory = relativeDirectory.substring(1);
        }

        return relativeDirectory.endsWith("/") ? relativeDirectory : relativeDirectory + '/';
    }

    public static final class QueryResult {
        private final List<MediaFile > files;
        private final int queriedCount;

        private QueryResult(int queriedCount, List<MediaFile> files) {
            this.queriedCount = queriedCount;
            // Wraps the list read-only, so callers cannot change the files behind a result.
            this.files = Collections.unmodifiableList(files);
        }

        public List<MediaFile> getFiles() {
            return files;
        }

        public int getQueriedCount() {
            return queriedCount;
        }

    }

    public static final class MediaFile {
        private final String fileName;
        private final String fullPath;

        private MediaFile(String fullPath, String fileName) {
            this.fullPath = fullPath;
            this.fileName = fileName;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFullPath() {
            return fullPath;
        }
    }


}
