package unnamed

import java.io.RandomAccessFile

object ComposableLambdas {
    /** The open local payload file: written when a local file is opened, read by the dump. */
    lateinit var raf: RandomAccessFile
}
