// Stand-in for the workbench that loads this plug-in: a server version compared number by number.
package com.lanronia.dbconnection;

import java.util.Arrays;

public class ServerVersion implements Comparable<ServerVersion> {

    public static final ServerVersion V9_0 = new ServerVersion("9.0");
    public static final ServerVersion V9_7 = new ServerVersion("9.7");

    private final int[] numbers;

    /** Reads the leading dot-separated numbers of the text: "10.50.1600 SP1" gives 10, 50, 1600. */
    public ServerVersion(String text) {
        String[] parts = text.trim().split("[^0-9.]", 2)[0].split("\\.");
        int[] read = new int[parts.length];
        int count = 0;
        for (String part : parts) {
            if (part.isEmpty()) {
                break;
            }
            read[count++] = Integer.parseInt(part);
        }
        numbers = Arrays.copyOf(read, count);
    }

    /** Missing trailing numbers count as 0, so 9 equals 9.0. */
    public int compareTo(ServerVersion other) {
        for (int i = 0; i < Math.max(numbers.length, other.numbers.length); i++) {
            int a = i < numbers.length ? numbers[i] : 0;
            int b = i < other.numbers.length ? other.numbers[i] : 0;
            if (a != b) {
                return Integer.compare(a, b);
            }
        }
        return 0;
    }
}
