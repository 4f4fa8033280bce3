/*
 * Declares one callback, onLoadMore, that implementers receive when more content is requested.
 */
package com.peltetor.adlib.ads.platGM.view;

/**
 * 加载更多接口
 */

public interface ILoadMoreListener {
    void onLoadMore();
}
