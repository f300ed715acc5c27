/*
 * Stand-in for the sounds API server: serves the files below stubs/api (the JSON of
 * /apps/animalsounds/ and the images and sounds that it names) over HTTP on loopback, at the port
 * that the data's URLs name. The app reaches it when the system property animalsounds.api.url is
 * http://127.0.0.1:18093.
 */
package api

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLConnection

class SoundsApiServer(private val root: File = File("stubs/api")) {

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0)

    init {
        server.createContext("/") { exchange ->
            val file = File(root, exchange.requestURI.path).canonicalFile
            if (file.isFile && file.path.startsWith(root.canonicalPath)) {
                exchange.responseHeaders.add("Content-Type",
                        URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream")
                exchange.sendResponseHeaders(200, file.length())
                exchange.responseBody.use { it.write(file.readBytes()) }
            } else {
                exchange.sendResponseHeaders(404, -1)
                exchange.close()
            }
        }
    }

    fun start(): SoundsApiServer {
        server.start()
        return this
    }

    fun stop() {
        server.stop(0)
    }

    companion object {
        const val PORT = 18093
    }
}
