// Stand-in for androidx.compose.ui:ui-text-google-fonts, which no registry reachable here serves.
// It holds only what ui/theme/Type.kt calls, and asks the named font provider for the font through
// androidx.core's FontsContractCompat. Where the provider is missing, the load fails and Compose
// falls back to its default font.
package androidx.compose.ui.text.googlefonts

import android.content.Context
import android.graphics.Typeface
import androidx.compose.ui.text.font.AndroidFont
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import androidx.core.content.ContextCompat
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** A font family published by a downloadable-font provider, named as the provider knows it. */
class GoogleFont(val name: String) {
    /** The content provider that serves the fonts, and the resource array of its certificates. */
    class Provider(
        val providerAuthority: String,
        val providerPackage: String,
        val certificates: Int
    )
}

/** A font of [googleFont] in normal weight and style, loaded asynchronously from [fontProvider]. */
fun Font(googleFont: GoogleFont, fontProvider: GoogleFont.Provider): Font =
    ProviderFont(googleFont, fontProvider)

private class ProviderFont(
    val googleFont: GoogleFont,
    val fontProvider: GoogleFont.Provider
) : AndroidFont(FontLoadingStrategy.Async, ProviderFontLoader, FontVariation.Settings()) {
    // This stub fixes weight and style to normal, while the library's Font takes both as
    // arguments.
    override val weight: FontWeight = FontWeight.Normal
    override val style: FontStyle = FontStyle.Normal
}

private object ProviderFontLoader : AndroidFont.TypefaceLoader {
    override fun loadBlocking(context: Context, font: AndroidFont): Typeface? =
        error("Provider fonts load asynchronously")

    override suspend fun awaitLoad(context: Context, font: AndroidFont): Typeface? {
        font as ProviderFont
        val request = FontRequest(
            font.fontProvider.providerAuthority,
            font.fontProvider.providerPackage,
            "name=${font.googleFont.name}&weight=${font.weight.weight}",
            font.fontProvider.certificates
        )
        return suspendCancellableCoroutine { continuation ->
            val callback = object : FontsContractCompat.FontRequestCallback() {
                override fun onTypefaceRetrieved(typeface: Typeface) = continuation.resume(typeface)
                override fun onTypefaceRequestFailed(reason: Int) = continuation.resume(null)
            }
            FontsContractCompat.requestFont(
                context, request, Typeface.NORMAL, null, ContextCompat.getMainExecutor(context), callback
            )
        }
    }
}
