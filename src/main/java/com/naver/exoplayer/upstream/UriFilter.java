package com.naver.exoplayer.upstream;

/** Tells whether a data source handles an address itself (InterceptingDataSource). */
public interface UriFilter<T> {
    boolean accept(T uri);
}
