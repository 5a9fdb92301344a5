// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer), which Maven Central does not serve: the members this app calls.
// The parsed animation: canvas size, frame rate, frame count, images and, per sprite, where its image is drawn in
// each frame. Reads SVGA 2 files (a zlib-deflated protobuf MovieEntity) and SVGA 1 files (a zip holding
// movie.spec JSON, or movie.binary, and the images). Shapes, clip paths, mattes and audio are not drawn.
package com.opensource.svgaplayer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.RectF
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.util.zip.InflaterInputStream
import java.util.zip.ZipInputStream

class SVGAVideoEntity internal constructor(
    internal val width: Float, internal val height: Float, internal val fps: Int, internal val frames: Int,
    internal val images: Map<String, Bitmap>, internal val sprites: List<Sprite>
) {
    internal class Sprite(val imageKey: String, val frames: List<Frame>)

    internal class Frame(val alpha: Float, val layout: RectF, val transform: Matrix)

    internal companion object {
        /**
         * In the library, files are parsed through SVGAParser with a completion callback, off the
         * main thread. Here it is one blocking call on bytes already in memory, and malformed
         * input throws (JSONException, IllegalStateException or an index error) instead of
         * reaching a failure callback.
         */
        fun parse(bytes: ByteArray): SVGAVideoEntity {
            if (bytes.size > 4 && bytes[0] == 'P'.code.toByte() && bytes[1] == 'K'.code.toByte()) {
                val files = HashMap<String, ByteArray>()
                ZipInputStream(ByteArrayInputStream(bytes)).use { zip ->
                    while (true) {
                        val e = zip.nextEntry ?: break
                        if (!e.isDirectory) files[e.name.substringAfterLast('/')] = zip.readBytes()
                    }
                }
                val images = files.filterKeys { it.endsWith(".png") }.mapKeys { it.key.removeSuffix(".png") }
                files["movie.binary"]?.let { return fromProto(Pb(it), images) }
                return fromJson(JSONObject(String(files["movie.spec"] ?: error("no movie.spec"))), images)
            }
            return fromProto(Pb(InflaterInputStream(ByteArrayInputStream(bytes)).use { it.readBytes() }), emptyMap())
        }

        private fun bitmaps(raw: Map<String, ByteArray>) =
            raw.mapNotNull { (k, v) -> BitmapFactory.decodeByteArray(v, 0, v.size)?.let { k to it } }.toMap()

        private fun fromJson(spec: JSONObject, files: Map<String, ByteArray>): SVGAVideoEntity {
            val movie = spec.getJSONObject("movie")
            val box = movie.optJSONObject("viewBox")
            val raw = HashMap<String, ByteArray>()
            spec.optJSONObject("images")?.let { imgs ->
                imgs.keys().forEach { k -> (files[imgs.optString(k)] ?: files[k])?.let { raw[k] = it } }
            }
            val sprites = spec.optJSONArray("sprites")?.let { arr ->
                (0 until arr.length()).map { i ->
                    val s = arr.getJSONObject(i)
                    val fs = s.optJSONArray("frames")
                    Sprite(s.optString("imageKey"), (0 until (fs?.length() ?: 0)).map { j ->
                        val f = fs!!.getJSONObject(j)
                        val l = f.optJSONObject("layout")
                        val t = f.optJSONObject("transform")
                        val x = l?.optDouble("x", 0.0)?.toFloat() ?: 0f
                        val y = l?.optDouble("y", 0.0)?.toFloat() ?: 0f
                        Frame(f.optDouble("alpha", 0.0).toFloat(),
                            RectF(x, y, x + (l?.optDouble("width", 0.0)?.toFloat() ?: 0f), y + (l?.optDouble("height", 0.0)?.toFloat() ?: 0f)),
                            Matrix().apply {
                                if (t != null) setValues(floatArrayOf(
                                    t.optDouble("a", 1.0).toFloat(), t.optDouble("c", 0.0).toFloat(), t.optDouble("tx", 0.0).toFloat(),
                                    t.optDouble("b", 0.0).toFloat(), t.optDouble("d", 1.0).toFloat(), t.optDouble("ty", 0.0).toFloat(),
                                    0f, 0f, 1f))
                            })
                    })
                }
            } ?: emptyList()
            return SVGAVideoEntity(box?.optDouble("width", 0.0)?.toFloat() ?: 0f, box?.optDouble("height", 0.0)?.toFloat() ?: 0f,
                movie.optInt("fps", 20), movie.optInt("frames", 0), bitmaps(raw), sprites)
        }

        /** MovieEntity: 2 params {1 viewBoxWidth, 2 viewBoxHeight, 3 fps, 4 frames}, 3 images map, 4 sprites. */
        private fun fromProto(pb: Pb, files: Map<String, ByteArray>): SVGAVideoEntity {
            var w = 0f
            var h = 0f
            var fps = 20
            var frames = 0
            val raw = HashMap(files)
            val sprites = ArrayList<Sprite>()
            pb.fields { field, wire ->
                when (field) {
                    2 -> pb.message().fields { f, wt ->
                        when (f) {
                            1 -> w = this.float(); 2 -> h = this.float()
                            3 -> fps = this.varint().toInt(); 4 -> frames = this.varint().toInt()
                            else -> skip(wt)
                        }
                    }
                    3 -> {
                        var key = ""
                        var value = ByteArray(0)
                        pb.message().fields { f, wt -> when (f) { 1 -> key = string(); 2 -> value = bytes(); else -> skip(wt) } }
                        raw[key] = value
                    }
                    4 -> {
                        var key = ""
                        val fs = ArrayList<Frame>()
                        pb.message().fields { f, wt -> when (f) { 1 -> key = string(); 2 -> fs += frame(message()); else -> skip(wt) } }
                        sprites += Sprite(key, fs)
                    }
                    else -> pb.skip(wire)
                }
            }
            return SVGAVideoEntity(w, h, if (fps > 0) fps else 20, frames, bitmaps(raw), sprites)
        }

        /** FrameEntity: 1 alpha, 2 layout {x, y, width, height}, 3 transform {a, b, c, d, tx, ty}. */
        private fun frame(pb: Pb): Frame {
            var alpha = 0f
            val layout = RectF()
            val matrix = Matrix()
            pb.fields { f, wt ->
                when (f) {
                    1 -> alpha = float()
                    2 -> { val v = FloatArray(4); message().fields { i, t -> if (i in 1..4) v[i - 1] = float() else skip(t) }
                        layout.set(v[0], v[1], v[0] + v[2], v[1] + v[3]) }
                    3 -> { val v = FloatArray(6); message().fields { i, t -> if (i in 1..6) v[i - 1] = float() else skip(t) }
                        matrix.setValues(floatArrayOf(v[0], v[2], v[4], v[1], v[3], v[5], 0f, 0f, 1f)) }
                    else -> skip(wt)
                }
            }
            return Frame(alpha, layout, matrix)
        }
    }

    /** A protobuf reader over b[pos until end]. */
    internal class Pb(private val b: ByteArray, private var pos: Int = 0, private val end: Int = b.size) {
        fun fields(each: Pb.(field: Int, wire: Int) -> Unit) {
            while (pos < end) { val tag = varint().toInt(); each(tag ushr 3, tag and 7) }
        }

        fun varint(): Long {
            var r = 0L
            var shift = 0
            while (true) {
                val x = b[pos++].toInt() and 0xff
                r = r or ((x and 0x7f).toLong() shl shift)
                if (x < 0x80) return r
                shift += 7
            }
        }

        fun float(): Float {
            var v = 0
            for (i in 3 downTo 0) v = (v shl 8) or (b[pos + i].toInt() and 0xff)
            pos += 4
            return java.lang.Float.intBitsToFloat(v)
        }

        fun message(): Pb { val n = varint().toInt(); return Pb(b, pos, pos + n).also { pos += n } }

        fun bytes(): ByteArray { val n = varint().toInt(); return b.copyOfRange(pos, pos + n).also { pos += n } }

        fun string() = String(bytes())

        fun skip(wire: Int) {
            when (wire) { 0 -> varint(); 1 -> pos += 8; 2 -> { val n = varint().toInt(); pos += n }; 5 -> pos += 4 }
        }
    }
}
