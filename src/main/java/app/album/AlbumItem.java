package app.album;

import android.content.Context;

import com.raltetix.news.yuanherb.R;

/**
 * One album entry; a null bucket id stands for the "all images" entry built by createAll.
 */
public class AlbumItem
{
	/** Holds a bucketId used to create the Content Provider Query.*/
	private final String bucketId;
	
	/** Holds the name of the Album. */
	private final String bucketName;
	
	/**
	 * Create an Album Item.
	 * 
	 * @param bucketId the bucket id
     * @param bucketName the bucket name
	 */
	public AlbumItem(final String bucketId, final String bucketName) 
	{
		this.bucketId = bucketId;
		this.bucketName = bucketName;
	}

    /**
     * Creates the all.
     *
     * @param context the context
     * @return the album item
     */
    public static AlbumItem createAll(Context context) {
        // Null bucket id because this entry spans every bucket, so there is no single bucket to
        // filter on.
        return new AlbumItem(null, context.getString(R.string.album_all));
    }

	/**
	 * Gets the bucketId used for Content Provider Query.
	 * 
	 * @return bucketId
	 */
	public String getBucketId()
	{
		return bucketId;
	}
	
	/**
	 * Gets the name of the Bucket.
	 * 
	 * @return the name of the Bucket
	 */
	public String getBucketName() 
	{
		return bucketName;
	}
	
	/**
	 * Returns the bucket name.
	 */
	@Override
	public String toString() 
	{
		// Prints as its album name; null if the media store gave no bucket name.
		return bucketName;
	}
}
