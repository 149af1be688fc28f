/*
 * Wraps a provider so its get runs at most once.
 */
package playcore;

// Calls its provider once and keeps the instance (null included)
public final class CachingProvider implements Provider, InstanceSource {
    public Provider provider;
    public Object instance;

    public CachingProvider(Provider provider) {
        this.provider = provider;
    }

    public static Provider of(Provider provider) {
        // Avoids wrapping twice; any other provider gets a new wrapper.
        return provider instanceof CachingProvider ? provider : new CachingProvider(provider);
    }

    public static InstanceSource lazy(Provider provider) {
        // Any InstanceSource is returned as is, since it already gives one instance.
        return provider instanceof InstanceSource ? (InstanceSource) provider : new CachingProvider(provider);
    }

    @Override
    public final synchronized Object get() {
        // Clearing provider marks the value as fetched, so a null result is not fetched again and
        // the wrapped provider can be released.
        if (provider != null) {
            instance = provider.get();
            provider = null;
        }
        return instance;
    }
}
