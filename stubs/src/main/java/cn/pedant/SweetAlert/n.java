// Stand-in for the alert dialog library's confirm listener: called with the dialog when its confirm button is tapped.
package cn.pedant.SweetAlert;

public interface n {
    void a(m dialog);
}
