<p>The examples:</p>
<ul>
    <li><a href="ex2.html">Hello name</a>: a form that posts your name and greets you with it.</li>
    <li><a href="ex3.html">Credentials</a>: a form object filled by a binder that checks what you enter.</li>
</ul>
