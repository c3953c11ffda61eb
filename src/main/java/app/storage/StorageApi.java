package app.storage;

/**
 * 存储接口
 */
public interface StorageApi {
}
