/*
 * Hands out the context held by a ContextModule on each get call, throwing a NullPointerException
 * instead of ever returning a null context.
 */
package app.splitinstall;

import android.content.Context;

import playcore.Provider;

// ContextProvider provides the application context for dependency injection
public final class ContextProvider implements Provider {
    public final ContextModule module;

    public ContextProvider(ContextModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        Context context = module.context;
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return context;
    }
}
