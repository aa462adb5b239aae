package app.di;

/**
 * View-level component contract.
 */
public abstract class BaseDialog implements ws.d_2.b_2, zs.a_2 {}
