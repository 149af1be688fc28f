/*
 * An interface with no members of its own, whose companion exposes one shared AppExtensions
 * instance.
 */
package app.extensions

interface DexInstaller {
    companion object{
        @JvmField
        val instance: AppExtensions = AppExtensions()
    }

}
