package app.data.dao;

/**
 * Implementing classes use the same LOCK object, so their
 * running DB operations will not collide.
 */
public interface DaoLock<E> {

    /**
     * Interface fields are implicitly static final, so every implementer gets one object.
     */
    Object LOCK = new Object();

}
