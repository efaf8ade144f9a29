package android.youma.com.app;

import java.io.Serializable;

/**
 * 所有实体类的父类，可序列化以便放进 Intent。
 */
public class BaseBen implements Serializable {
}
