package cmoney.com.mroptions.extension

/**
 * Counts characters, not words: the last totalWordsOfLastLine characters move to a new line.
 */
fun String.newline(totalWordsOfLastLine: Int): String? {        // input: "this is just a sample test", totalWordsOfLastLine = 5
   var result:String? = null
   // Returns null when the string is shorter than totalWordsOfLastLine.
   if (this.length >= totalWordsOfLastLine) {
      val substring1 = this.substring(0, this.length - totalWordsOfLastLine)
      val substring2 =
         this.substring(this.length-totalWordsOfLastLine, this.length)
      result = substring1 + "\n" + substring2
   }

   return result   // result: "this is just a sample" + "\n" + " test"
}

/**
 * "abcdefgh", limit 6, secondLineLength 3 gives "abcde\nfgh". secondLineLength must not exceed the
 * length.
 */
fun String.newlineIfExceed(limit: Int, secondLineLength: Int): String {
   return if (this.length > limit) {  // 當字串超過幾個字時
      val subString1 = this.substring(0, this.length - secondLineLength)
      val subString2 = this.substring(this.length-secondLineLength, this.length)
      subString1 + "\n" + subString2
   } else {
      this
   }
}
