package com.naver.exoplayer.upstream;

/** Makes the key a data source looks its data up by from an address. */
public interface DataKeyGenerator<T, K> {
    K generateKey(T uri);
}
