// Stand-in for Minecraft's ClientPlayerEntity: chat lines are printed.
package net.minecraft;

public class class_746 {

    public void method_43496(class_2561 message) {
        System.out.println("[chat] " + message);
    }
}
