/*
 * Singleton that creates numbered image requests, runs their load tasks on a thread pool and
 * delivers each result back through a Handler. createRequest sets everything up once and stores
 * each request in requests under its id, and ImageRequest.into records in viewToRequestId which
 * request currently owns each ImageView. Tasks passed to enqueue wait in pendingTasks until the
 * handler receives a start message (what -1 or 0) for a known request id; after that they go
 * straight to the executor. Result messages carry the request id in arg1 and are dispatched to
 * that request, after which the request and its view mapping are dropped.
 */
package app.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import app.cache.model.BitmapCacheEntry;
import app.network.http.Logger;
import app.util2.ThreadPool;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageLoader implements LoaderHost {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Message.what codes switched on in handleMessage; arg1 of every message is the request id it
     * applies to.
     */
    public static final int MSG_START_LOADING = -1;
    public static final int MSG_LOAD_DEFAULT = 0;
    public static final int MSG_LOAD_SUCCESS = 1;
    public static final int MSG_LOAD_ERROR = 2;
    public static final String LOG_TAG = "MiGameImgLoader";
    private AtomicInteger requestIdCounter;
    private volatile boolean initialized = false;
    private LinkedList<ImageLoadTask> pendingTasks;
    private Handler handler;
    /**
     * Live requests by id; an entry is removed once a success or error message for it has been
     * handled.
     */
    private ConcurrentHashMap<Integer, ImageRequest> requests;
    /**
     * Which request last bound each ImageView, so a view reused by a newer request can be detached
     * from the older one.
     */
    private ConcurrentHashMap<ImageView, Integer> viewToRequestId;
    /**
     * Set only by a message with what 0; while it is false, enqueued and released tasks get
     * cancel() called before submission.
     */
    private boolean loadPaused;
    /**
     * Set by the first start message; decides whether enqueue submits directly or queues.
     */
    private volatile boolean executorReady;
    private String currentUrl;
    private ExecutorService executor;
    private int defaultResId;
    private static volatile ImageLoader instance;

    private ImageLoader() {
        this.executorReady = false;
        this.loadPaused = false;
        this.defaultResId = -1;
    }

    /**
     * Double-checked locking on the class; instance is volatile so other threads see a fully
     * constructed loader.
     */
    public static ImageLoader getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 2005, new Class[0], ImageLoader.class);
        if (result.isSupported) {
            return (ImageLoader)result.result;
        } else {
            if(instance == null) {
                synchronized(ImageLoader.class) {
                    if(instance == null) {
                        instance = new ImageLoader();
                    }
                }
            }

            return instance;
        }
    }

    private void initLoader(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2006, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // initialized is set only after the maps and handler exist, so a concurrent createRequest
        // cannot skip initLoader and reach a null map.
        if(this.requests == null) {
            this.requestIdCounter = new AtomicInteger();
            this.requests = new ConcurrentHashMap();
            this.requestIdCounter.getAndSet(0);
        }

        this.executor = ThreadPool.newExecutor();
        this.viewToRequestId = new ConcurrentHashMap();
        // The no-argument Handler binds to the Looper of the calling thread, so the first
        // createRequest must be made on a thread that has one, and all messages are handled there.
        this.handler = new Handler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if(!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 2011, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    int requestId = msg.arg1;
                    // Messages for unknown or already finished ids are ignored.
                    if(ImageLoader.this.requests.containsKey(Integer.valueOf(requestId))) {
                        switch(msg.what) {
                            case 0:
                                ImageLoader.this.loadPaused = true;
                                // falls through: both messages release the queued tasks
                            case -1:
                                ImageLoader.this.executorReady = true;
                                // With nothing queued, the start message falls to the cleanup
                                // below and its request is removed like a finished one; with
                                // queued tasks it returns early and the request stays registered.
                                if(ImageLoader.this.pendingTasks != null) {
                                    if(ImageLoader.this.executor == null) {
                                        ImageLoader.this.executor = ThreadPool.newExecutor();
                                    }

                                    for (ImageLoadTask task : ImageLoader.this.pendingTasks) {
                                        if(!ImageLoader.this.loadPaused) {
                                            task.cancel();
                                        }

                                        ImageLoader.this.executor.submit(task);
                                    }
                                    return;
                                }
                                break;
                            case 1:
                                // A success message without a Bitmap in obj is treated as a
                                // failure and shows the placeholder.
                                if(msg.obj != null && msg.obj instanceof Bitmap) {
                                    ((ImageRequest)ImageLoader.this.requests.get(Integer.valueOf(requestId))).onLoadSuccess((Bitmap)msg.obj);
                                    break;
                                }

                                ((ImageRequest)ImageLoader.this.requests.get(Integer.valueOf(requestId))).showPlaceholder();
                                break;
                            // MSG_LOAD_ERROR and any other code show the placeholder.
                            default:
                                ((ImageRequest)ImageLoader.this.requests.get(Integer.valueOf(requestId))).showPlaceholder();
                        }

                        // The view may already have been cleared by bindImageView when a newer
                        // request took it; a cleared view is skipped, so the newer request's
                        // mapping stays in place.
                        if(((ImageRequest)ImageLoader.this.requests.get(Integer.valueOf(requestId))).getImageView() != null) {
                            ImageLoader.this.viewToRequestId.remove(((ImageRequest)ImageLoader.this.requests.get(Integer.valueOf(requestId))).getImageView());
                        }

                        ImageLoader.this.requests.remove(Integer.valueOf(requestId));
                    }

                }
            }
        };
        // Cache initialisation is posted rather than called, so it runs later on the handler's
        // thread and receives the same handler.
        this.handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2012, new Class[0], Void.TYPE).isSupported) {
                    ImageCache.getInstance().init(context.getApplicationContext(), ImageLoader.this.handler);
                }
            }
        });
        this.initialized = true;
    }

    @Override
    public void bindImageView(int requestId) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestId)}, this, changeQuickRedirect, false, 2009, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(this.viewToRequestId == null) {
            Logger.errorTagged("MiGameImgLoader", "ImgList is null!");
        } else {
            // Expects requestId to be in requests. If the view is already mapped to an earlier
            // request, that request loses its view, so its late result reaches only its callback
            // and cannot overwrite the image of the reused view.
            if(this.viewToRequestId.containsKey(((ImageRequest)this.requests.get(Integer.valueOf(requestId))).getImageView())) {
                ((ImageRequest)this.requests.get(this.viewToRequestId.get(((ImageRequest)this.requests.get(Integer.valueOf(requestId))).getImageView()))).clearImageView();
            }

            this.viewToRequestId.put(((ImageRequest)this.requests.get(Integer.valueOf(requestId))).getImageView(), Integer.valueOf(requestId));
        }
    }

    @Override
    public void enqueue(ImageLoadTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 2010, new Class[]{ImageLoadTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if(task == null){
            return ;
        }

        // Every task is handed the loader's handler before it is submitted or queued.
        task.setHandler(this.handler);
        // Before the first start message tasks are only queued; afterwards they are submitted at
        // once, with a new executor if none exists.
        if(this.executorReady) {
            if(this.executor == null) {
                this.executor = ThreadPool.newExecutor();
            }

            if(!this.loadPaused) {
                task.cancel();
            }

            this.executor.submit(task);
        } else {
            if(this.pendingTasks == null) {
                this.pendingTasks = new LinkedList();
            }

            this.pendingTasks.add(task);
        }

    }

    public ImageRequest load(Context context, BitmapCacheEntry entry) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, entry}, this, changeQuickRedirect, false, 2008, new Class[]{Context.class, BitmapCacheEntry.class}, ImageRequest.class);
        if (result.isSupported) {
            return (ImageRequest)result.result;
        } else {
            return this.createRequest(context, entry.getUrl());
        }
    }

    public ImageRequest createRequest(Context context, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url}, this, changeQuickRedirect, false, 2007, new Class[]{Context.class, String.class}, ImageRequest.class);
        if (result.isSupported) {
            return (ImageRequest)result.result;
        } else {
            // Only the first caller, holding the loader's lock, runs initLoader, and its context
            // is the one used for setup.
            if(!this.initialized) {
                synchronized(this) {
                    if(!this.initialized) {
                        this.initLoader(context);
                    }
                }
            }

            this.currentUrl = url;
            // The id is read and incremented in one atomic step, so concurrent callers receive
            // distinct ids.
            ImageRequest myRequest = (new ImageRequest(this.requestIdCounter.getAndIncrement(), this.currentUrl, this)).setPlaceholder(this.defaultResId);
            // Ids run 0, 1, 2 and so on in creation order; the request is registered before it is
            // returned, so the handler can find it when its task reports back.
            this.requests.put(Integer.valueOf(myRequest.getRequestId()), myRequest);
            return myRequest;
        }
    }

    /**
     * Affects only requests created after the call; the initial -1 means no placeholder is shown.
     */
    public ImageLoader setDefaultResId(int defaultResId) {
        this.defaultResId = defaultResId;
        return this;
    }
}
