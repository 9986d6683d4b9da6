// A plain stand-in for the two servers the app calls, on 127.0.0.1 (runs and tests start it):
// - the resource server: GET <path> answers the file at that path under src/main/assets;
// - the cut-out service: POST /matting answers the multipart "file" as a PNG whose background is
//   transparent (the subject is what differs from the colour of the top-left corner).
// Its port is the setting standin.port; when unset it takes a free port and writes it to the setting,
// where the app's Constants read it.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.BindException
import java.net.InetSocketAddress
import java.net.URLConnection
import javax.imageio.ImageIO
import kotlin.math.abs

object StandInServer {

    private var server: HttpServer? = null

    /** Starts it once; a bound port (a copy of it in another class loader) means it already runs. */
    @Synchronized
    fun start() {
        if (server != null) return
        val port = System.getProperty("standin.port")?.toInt() ?: 0
        val s = try {
            HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        } catch (e: BindException) {
            return
        }
        s.createContext("/") { ex -> ex.use { if (it.requestMethod == "POST") cutOut(it) else file(it) } }
        s.start()
        server = s
        System.setProperty("standin.port", s.address.port.toString())
    }

    private fun file(ex: HttpExchange) {
        val f = File(System.getProperty("app.root", "."), "src/main/assets" + ex.requestURI.path)
        if (!f.isFile) return reply(ex, 404, "text/plain", "not found".toByteArray())
        reply(ex, 200, URLConnection.guessContentTypeFromName(f.name) ?: "application/octet-stream", f.readBytes())
    }

    private fun cutOut(ex: HttpExchange) {
        // 字节按 ISO-8859-1 一一对应为字符，便于按 boundary 切分
        val body = String(ex.requestBody.readBytes(), Charsets.ISO_8859_1)
        val boundary = "--" + ex.requestHeaders.getFirst("Content-Type").orEmpty().substringAfter("boundary=")
        val part = body.split(boundary).firstOrNull { "name=\"file\"" in it }
        val image = part?.substringAfter("\r\n\r\n")?.removeSuffix("\r\n")?.toByteArray(Charsets.ISO_8859_1)
            ?.let { ImageIO.read(it.inputStream()) }
        if (ex.requestHeaders.getFirst("APIKEY").isNullOrEmpty() || image == null) {
            return reply(ex, 400, "application/json", "{\"code\":400,\"msg\":\"no key or no image\"}".toByteArray())
        }
        val out = BufferedImage(image.width, image.height, BufferedImage.TYPE_INT_ARGB)
        val border = image.getRGB(0, 0)
        for (y in 0 until image.height) for (x in 0 until image.width) {
            val c = image.getRGB(x, y)
            val d = (0..16 step 8).sumOf { abs((c shr it and 255) - (border shr it and 255)) }
            out.setRGB(x, y, if (d < 48) 0 else c or (255 shl 24))
        }
        reply(ex, 200, "image/png", ByteArrayOutputStream().also { ImageIO.write(out, "png", it) }.toByteArray())
    }

    private fun reply(ex: HttpExchange, code: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }
}
