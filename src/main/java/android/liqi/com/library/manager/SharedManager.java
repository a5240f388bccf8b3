package android.liqi.com.library.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the process-wide singletons that hold per-member state, so that all of them can be dropped
 * at once (on leaving the app or on signing out).
 */
public class SharedManager {

    /** A singleton that can be dropped: clear() releases what it holds and forgets the instance. */
    public interface SharedProtocol {
        void clear();
    }

    public static final SharedManager instance = new SharedManager();

    public static SharedManager getInstance() {
        return instance;
    }

    private final List<SharedProtocol> sharedInstances = new ArrayList<>();

    private SharedManager() {
    }

    public List<SharedProtocol> getSharedInstances() {
        return sharedInstances;
    }

    /** Clears every registered instance, then forgets them all. */
    public void clearSharedInstances() {
        List<SharedProtocol> instances = new ArrayList<>(sharedInstances);
        sharedInstances.clear();
        for (SharedProtocol shared : instances) {
            shared.clear();
        }
    }
}
