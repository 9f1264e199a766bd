// Stand-in for Minecraft's Window: 1920x1080 pixels at GUI scale 2.
package net.minecraft;

public class class_1041 {

    public double method_4495() {
        return 2;
    }

    public int method_4486() {
        return 960;
    }

    public int method_4502() {
        return 540;
    }
}
