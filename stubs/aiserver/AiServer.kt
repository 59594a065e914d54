// Stand-in for the correction/restore AI service (not served): a local HTTP server at the "homework.api" port.
package aiserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URI
import java.util.Base64
import javax.imageio.ImageIO

object AiServer {

    data class Box(val isRight: Boolean, val left: Int, val top: Int, val right: Int, val bottom: Int)

    private val gson = Gson()
    private var server: HttpServer? = null

    @Synchronized
    fun start() {
        if (server != null) return
        val port = URI(System.getProperty("homework.api", "http://127.0.0.1:18080/")).port
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/correct") { answer(it, ::correct) }
            createContext("/restore") { answer(it, ::restore) }
            start()
        }
    }

    private fun answer(exchange: HttpExchange, work: (BufferedImage) -> Any) {
        val image = try {
            val body = gson.fromJson(exchange.requestBody.reader(), JsonObject::class.java)
            ImageIO.read(ByteArrayInputStream(Base64.getDecoder().decode(body["image"].asString)))
        } catch (e: Exception) {
            null
        }
        val reply = if (image == null) mapOf("code" to 1, "msg" to "图片无法识别") else mapOf("code" to 0, "data" to work(image))
        val bytes = gson.toJson(reply).toByteArray()
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun isRed(rgb: Int) = Color(rgb).run { red > 150 && green < 100 && blue < 100 }

    private fun isInk(rgb: Int) = isRed(rgb) || Color(rgb).run { 0.299 * red + 0.587 * green + 0.114 * blue < 128 }

    private fun correct(image: BufferedImage): List<Box> {
        val boxes = mutableListOf<Box>()
        var band: Box? = null
        for (y in 0..image.height) {
            val xs = if (y < image.height) (0 until image.width).filter { isInk(image.getRGB(it, y)) } else emptyList()
            if (xs.isEmpty()) {
                band?.let { boxes.add(it) }
                band = null
                continue
            }
            val isRight = (band?.isRight ?: true) && xs.none { isRed(image.getRGB(it, y)) }
            band = Box(isRight, minOf(band?.left ?: xs.first(), xs.first()), band?.top ?: y, maxOf(band?.right ?: xs.last(), xs.last()), y)
        }
        return boxes
    }

    private fun restore(image: BufferedImage): String {
        val out = BufferedImage(image.width, image.height, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until image.height) for (x in 0 until image.width) {
            val rgb = image.getRGB(x, y)
            val coloured = Color(rgb).run { maxOf(red, green, blue) - minOf(red, green, blue) > 60 }
            out.setRGB(x, y, if (coloured) 0xFFFFFF else rgb)
        }
        val png = ByteArrayOutputStream().also { ImageIO.write(out, "png", it) }.toByteArray()
        return Base64.getEncoder().encodeToString(png)
    }
}
