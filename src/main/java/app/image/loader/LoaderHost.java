package app.image.loader;

/**
 * What an ImageRequest needs from its loader: binding its view to the request, and running its
 * task.
 */
public interface LoaderHost {
    /**
     * The view is matched to its request by requestId alone.
     */
    void bindImageView(int requestId);

    void enqueue(ImageLoadTask task);
}
