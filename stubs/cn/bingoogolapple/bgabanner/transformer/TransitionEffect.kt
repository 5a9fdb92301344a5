// Stand-in for BGABanner-Android 2.2.x (cn.bingoogolapple.bgabanner), which Maven Central does not serve in a
// fitting version: the page transition effects this app picks. Alpha: pages fade while they slide.
package cn.bingoogolapple.bgabanner.transformer

/**
 * Only Alpha here; BGABanner's TransitionEffect lists many more effects.
 */
enum class TransitionEffect { Alpha }
