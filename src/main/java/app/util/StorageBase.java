/*
 * Base of the storage descriptions; StorageVolume holds all that one volume needs.
 */
package app.util;

public abstract class StorageBase {
}
