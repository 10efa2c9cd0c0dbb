/*
 * Test helpers that pick a line break from the OS name, swap the JVM-wide default time zone, build
 * a Date from wall-clock fields in a named zone, and copy a classpath resource into a temp folder;
 * setTimeZone returns the prior zone ID, which the caller passes to setOriginalTimeZone
 * afterwards.
 */
package org.talend.bigdata.common.testutils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.io.FileUtils;

public class TestUtils {

  public static String getLineBreakByOs(){
    String osName = System.getProperty("os.name");
    // Only a "Windows" prefix on os.name gives CRLF; every other OS gets LF.
    String lineBreak = osName.startsWith("Windows") ? "\r\n" : "\n";
    return lineBreak;
  }

  public static String setTimeZone (String timeZone){
    String originalTimeZone = TimeZone.getDefault().getID();
    TimeZone.setDefault(TimeZone.getTimeZone(timeZone));
    return originalTimeZone;
  }

  public static void setOriginalTimeZone (String originalTimeZone){
    TimeZone.setDefault(TimeZone.getTimeZone(originalTimeZone));
  }

  public static Date getDate(int year, int month, int day, int hour, int minute, int second,
      String zoneId) {
    // Month is 1-based here, as LocalDateTime.of expects, and the fields are read as local time in
    // zoneId.
    return Date.from(LocalDateTime.of(year, month, day, hour, minute, second)
        .atZone(ZoneId.of(zoneId)).toInstant());
  }

  public static Path getResourceFileUrlInsideTempFolder(String filePath, String tempFolderPath,
      Class callingClass) {
    File targetFile = new File(tempFolderPath + "/" + filePath);
    // The same relative filePath names both the classpath resource and the copy's location under
    // tempFolderPath.
    try (InputStream inputStream = callingClass.getClassLoader().getResourceAsStream(filePath)) {
      assert inputStream != null;
      FileUtils.copyInputStreamToFile(inputStream, targetFile);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
    return targetFile.toPath();
  }

}
