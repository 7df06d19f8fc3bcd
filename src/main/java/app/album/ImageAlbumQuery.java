package app.album;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.raltetix.news.yuanherb.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The Class ImageAlbumQuery.
 */
public abstract class ImageAlbumQuery {

    /**
     * Column projection for retrieving images from the Media Store.
     */
    public static final String[] imageProjection = { MediaStore.Images.Media._ID,
            MediaStore.Images.Media.MINI_THUMB_MAGIC, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID };

    /**
     * Uri to query the media store for images.
     */
    public static final Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;


    /**
     * Builds the album list.
     *
     * @param context the context
     * @return the list
     */
    public static List buildAlbumList(Context context) {
        // Stays null, and is returned as null, when context is null.
        List allBucketList = null;
        if (context != null) {
            allBucketList = new ArrayList();
            // The "All" bucket item created first.
            allBucketList.add(AlbumItem.createAll(context));
            // Query images in all buckets.
            Cursor cursor = queryImages(context, imageUri);
            // A null cursor leaves the list holding only the "All" entry.
            if (cursor != null) {
                // send query cursor to the bucketList
                collectBuckets(cursor, (ArrayList) allBucketList);
                // Closed here because collectBuckets only reads the cursor.
                cursor.close();
            }
        }
        return allBucketList;
    }

    /**
     * Query images.
     *
     * @param context the context
     * @param uri     the uri
     * @return the cursor
     */
    public static Cursor queryImages(Context context, Uri uri) {
        // No selection, so every image row is returned, newest first by DATE_ADDED.
        return context.getContentResolver().query(uri, imageProjection, null, null,
                MediaStore.Images.Media.DATE_ADDED + " desc");

    }

    /**
     * Collect buckets.
     *
     * @param cursor     the cursor
     * @param bucketList the bucket list
     */
    public static void collectBuckets(Cursor cursor, ArrayList bucketList) {

        // A temporary bucket list for preventing adding
        // duplicated bucket(album).
        HashSet tmpList = new HashSet();
        // Indexes are looked up once, since they are the same for every row.
        int bucketIdColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
        int bucketNameColumnIndex = cursor
                .getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        // An empty cursor adds nothing.
        if (cursor.moveToFirst()) {
            do {
                try {
                    String bucketId = cursor.getString(bucketIdColumnIndex);
                    // HashSet.add returns false for an id already seen, so each bucket yields one
                    // album from its first row; with queryImages that is its newest image.
                    if (!tmpList.add(bucketId))
                        continue;
                    String bucketName = cursor.getString(bucketNameColumnIndex);
                    AlbumItem album = new AlbumItem(bucketId, bucketName);
                    bucketList.add(album);

                } catch (Exception e) {
                    // A failing row is logged and skipped; the loop goes on with the next row.
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
    }

    /**
     * 获取指定Activity的所有图片的绝对路径
     * 需要的读取权限:
     * android.permission.READ_EXTERNAL_STORAGE,
     *
     * @param activity 指定Activity
     * @return ArrayList<String> 图片绝对路径的数组
     */
    public static ArrayList listImagePaths(Activity activity) {
        // 储存所有图片绝对路径
        ArrayList photoList = new ArrayList();
        // 获得Android系统提供的多媒体数据库的引用(Cursor)
        Cursor cursor = activity.managedQuery(imageUri, imageProjection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " desc");
        // Rows are visited in cursor order, newest first.
        for (int i = 0; i < cursor.getCount(); i++) {
            // 指向Cursor中的第i项
            cursor.moveToPosition(i);
            // 获得Media.DATA列中的下标(在当前Cursor的投影中的相对下标,而非在整个原始数据库表中的绝对下标!)
            int dataIndex = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // 获取指定列的值(即像素图片的绝对路径)
            String path = cursor.getString(dataIndex);
            // Empty paths and files no longer on disk are left out, so the list can be shorter
            // than the row count.
            if (!StringUtils.isEmpty(path) && new File(path).exists()) {
                // 收集所有图片的绝对路径
                photoList.add(path);
            }
        }
        activity.stopManagingCursor(cursor);
        cursor.close();

        return photoList;
    }

    /**
     * 获取指定Activity的所有图片路径中,位于specifiedBucketId下的图片绝对路径
     * 需要的读取权限:
     * android.permission.READ_EXTERNAL_STORAGE,
     *
     * @param activity         指定Activity
     * @param specifiedBucketId Album位置的Id
     * @return ArrayList<String> 图片绝对路径的数组
     */
    public static ArrayList listImagePathsInBucket(Activity activity, String specifiedBucketId) {
        // 储存所有图片绝对路径
        ArrayList photoList = new ArrayList();

        // The bucket id goes in as a bind argument rather than being spliced into the clause.
        String selectionClause = MediaStore.Images.Media.BUCKET_ID + " = ?";
        String[] selectionArgs = {specifiedBucketId};

        // 获得Android系统提供的多媒体数据库的引用(Cursor)
        @SuppressWarnings("deprecation")
        Cursor cursor = activity.managedQuery(imageUri,
                imageProjection, selectionClause, selectionArgs,
                MediaStore.Images.Media.DATE_ADDED + " desc");

        for (int i = 0; i < cursor.getCount(); i++) {
            // 指向Cursor中的第i项
            cursor.moveToPosition(i);
            // 获得Media.DATA列中的下标(在当前Cursor的投影中的相对下标,而非在整个原始数据库表中的绝对下标!)
            int dataIndex = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // 获取指定列的值(即像素图片的绝对路径)
            String path = cursor.getString(dataIndex);
            if (!StringUtils.isEmpty(path) && new File(path).exists()) {
                // 收集所有图片的绝对路径
                photoList.add(path);
            }
        }
        // Closed once all paths are copied out; the returned list no longer depends on the cursor.
        activity.stopManagingCursor(cursor);
        cursor.close();
        return photoList;
    }

}
