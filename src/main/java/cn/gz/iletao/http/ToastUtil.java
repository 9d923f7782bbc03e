package cn.gz.iletao.http;

/**
 * The http package's name for {@link cn.gz.iletao.utils.ToastUtil}: the same short toasts.
 */
public class ToastUtil extends cn.gz.iletao.utils.ToastUtil {
}
