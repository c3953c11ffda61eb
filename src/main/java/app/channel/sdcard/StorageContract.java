/*
 * Empty marker interface implemented by SdCardStorage.
 */
package app.channel.sdcard;

public interface StorageContract {

}
